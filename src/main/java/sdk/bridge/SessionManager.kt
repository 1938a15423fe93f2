package sdk.bridge

typealias SessionManager = app.document.ui.SessionManager
