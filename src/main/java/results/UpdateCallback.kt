package results

/** What the app hands [app.consent.RemoteConfigRepository.checkUpdateApp] to be told of an update. */
interface UpdateCallback
