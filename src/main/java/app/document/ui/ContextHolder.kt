package app.document.ui

typealias ContextHolder = android.content.Context
