package app.document.ui

/** Organization section of the SDK properties body. */
class PropertiesOrganizationBody
