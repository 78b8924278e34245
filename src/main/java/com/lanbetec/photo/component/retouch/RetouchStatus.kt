package com.lanbetec.photo.component.retouch

/** Stages of one retouch run, in the order they are reached. */
enum class RetouchStatus { START, UPLOAD, PROCESS, DOWNLOAD, SUCCESS, FAILURE }
