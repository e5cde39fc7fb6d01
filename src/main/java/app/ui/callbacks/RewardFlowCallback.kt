package app.ui.callbacks

/** The detail screen's reward callback under the name AdCallback gives it. */
typealias RewardFlowCallback = AiDialogShownCallback
