/*
 * Sends a file body to the service's buffer upload endpoint under a folder and name, and returns
 * the response untyped.
 */
package app.document.ui

import okhttp3.RequestBody

internal suspend fun ApiClient.uploadFile(
  fileFolder: String,
  filename: String,
  body: RequestBody,
): Any {
  return service.uploadFileBuffer(fileFolder = fileFolder, filename = filename, dataBuffer = body)
}
