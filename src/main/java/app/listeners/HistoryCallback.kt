package app.listeners

/** Marks the host of the history tabs; the tabs reach it as HistoryActivity. */
interface HistoryCallback
