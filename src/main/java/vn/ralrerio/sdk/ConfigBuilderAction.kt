package vn.ralrerio.sdk

import vn.ralrerio.sdk.internal.Configuration

/** The block that Configuration.configure runs on a fresh Builder. */
typealias ConfigBuilderAction = Configuration.Builder.() -> Unit
