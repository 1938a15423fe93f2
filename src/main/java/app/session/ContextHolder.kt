package app.session

typealias ContextHolder = android.content.Context
