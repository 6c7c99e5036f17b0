/*
 * Marker interface that makes each implementing material type Java-serializable.
 */
package com.melvonix.android.samsungkato.data.model

import java.io.Serializable

interface MaterialType : Serializable
