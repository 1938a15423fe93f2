package app.document.ui

import java.io.File

/** Lists the saved liveness captures in the order they were taken. */
internal class GetFilesUseCase(private val directory: File) {
    operator fun invoke(): List<File> = directory.listFiles { file -> file.name.endsWith(".jpg") }?.sortedBy { it.name } ?: emptyList()
}
