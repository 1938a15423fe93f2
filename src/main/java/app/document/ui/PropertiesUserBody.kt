package app.document.ui

/** User section of the SDK properties body: the device's properties. */
class PropertiesUserBody(val device: UserProperties)
