package app.action

/**
 * An action a screen leaves to run once another is on top (the camera's permission check, run
 * just after the camera opens from a shortcut).
 */
interface PendingAction : () -> Any
