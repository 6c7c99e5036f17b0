package com.melvonix.android.framework.model

/**
 * Common type of the records a list screen can receive from a data controller.
 */
interface BaseModel
