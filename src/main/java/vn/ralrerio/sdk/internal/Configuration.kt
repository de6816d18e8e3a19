/*
 * Holds the write keys and derives the ad network and analytics batch endpoints from an
 * environment and host settings. Instances come only from Builder, usually through configure,
 * which applies a caller block to a fresh Builder. Endpoints are computed once, at construction.
 */
package vn.ralrerio.sdk.internal

import android.annotation.SuppressLint
import vn.ralrerio.sdk.ConfigBuilderAction

// Config for AdNetwork api
@SuppressLint("UseDataClass")
class Configuration private constructor(
  val writeKey: WriteKey,
  val writeKeyForAdNetwork: WriteKey?,
  environment: Environment,
  networkConfig: NetworkConfig
) {
  /**
   * Each prefix goes in front of the host name, so PRODUCTION uses the bare host.
   */
  enum class Environment constructor(val prefix: String) {
    TEST("test-"),
    STAGING("staging-"),
    PRODUCTION("")
  }

  data class NetworkConfig(
    val adNetworkHost: String = "adnetwork-core.sdk-vendor.example",
    val analyticsHost: String = "hub.operator.example",
    val analyticsVersion: String = "v1",
  )

  /**
   * With STAGING and default hosts, this is https plus the ad network host with staging- in front.
   */
  val initContainerEndpoint: String =
    "https://${environment.prefix}${networkConfig.adNetworkHost}"

  /**
   * TEST ignores analyticsHost and uses a fixed test host; other environments prefix
   * analyticsHost. Both then append the version and /b, giving v1/b by default.
   */
  val batchEndpoint: String = run {
    val batchPath = networkConfig.analyticsVersion + "/b"
    if (environment == Environment.TEST) {
      return@run "https://" + environment.prefix + "tags.sdk-vendor.example" + "/" + batchPath
    }
    return@run "https://" + environment.prefix + networkConfig.analyticsHost + "/" + batchPath
  }

  /**
   * Runs the given [block] on a [Builder] and then builds the result into an [Configuration]
   * object.
   */
  companion object {
    fun configure(block: ConfigBuilderAction): Configuration {
      val builder = Builder()
      block(builder)
      return builder.build()
    }
  }

  class Builder {
    private var writeKeyForAdNetwork: WriteKey? = null
    /**
     * Unset values fall back to PRODUCTION and a default NetworkConfig.
     */
    private var environment: Environment = Environment.PRODUCTION
    private var writeKey: WriteKey = ""
    private var networkConfig: NetworkConfig = NetworkConfig()

    fun setWriteKey(value: WriteKey) = apply { writeKey = value }
    fun setEnvironment(environment: Environment) = apply { this.environment = environment }
    fun setWriteKeyForAdNetwork(value: WriteKey?) = apply { writeKeyForAdNetwork = value }
    fun setNetworkConfig(networkConfig: NetworkConfig) = apply { this.networkConfig = networkConfig }

    /**
     * build does no validation, so whatever write key was set, or none, passes straight through.
     */
    fun build(): Configuration {
      return Configuration(writeKey, writeKeyForAdNetwork, environment, networkConfig)
    }
  }
}
