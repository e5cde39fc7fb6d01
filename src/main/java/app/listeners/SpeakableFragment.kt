package app.listeners

/** A phrase page whose speech the host stops when the user leaves the page. */
interface SpeakableFragment
