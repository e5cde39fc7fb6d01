/*
 * Lists, as one fixed set, the remote-config keys held back from the app.
 */
package com.dortalor.sdk.ik_sdk.startup

/** Remote-config keys that carry the SDK's own configuration; the app is not given these. */
internal object ExcludedConfigKeys {
    /**
     * Lookups are exact and case-sensitive, so a key spelled any other way, or a key not written
     * here, is not matched by this set.
     */
    val keys: Set<String> = setOf(
        "sdk_data_open", "sdk_data_inter", "sdk_data_reward", "sdk_data_reward_inter",
        "sdk_data_native", "sdk_data_banner", "sdk_data_default_config", "sdk_data_first_config",
        "sdk_data_banner_inline", "sdk_data_bn_cl", "sdk_data_bn_cl_custom", "sdk_data_nt_fs",
        "sdk_data_adi", "sdk_data_ncl", "sdk_data_o_lc", "prod_data_inter", "prod_data_open",
        "prod_data_reward", "prod_data_widget", "prod_data_hp5", "other_config_data", "cache_config",
        "max_mediation_config", "purchase_user_ignore", "remote_version", "key_cmp_request_enable",
        "enable_loadingNCL", "update_app_config",
    )
}
