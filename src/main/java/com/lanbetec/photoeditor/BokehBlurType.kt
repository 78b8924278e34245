package com.lanbetec.photoeditor

/** The bokeh shapes of the blur-effect tool's events; the tool sends none of its own yet. */
enum class BokehBlurType
