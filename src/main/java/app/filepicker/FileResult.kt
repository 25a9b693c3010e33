package app.filepicker

/**
 * 选中的文件：本地路径和文件名
 */
class FileResult(val path: String, val name: String)
