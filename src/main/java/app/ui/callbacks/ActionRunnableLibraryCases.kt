/*
 * Three branches of a dispatch on an action value; each casts the shared target to the type its
 * action expects, so a mismatched target throws ClassCastException. The first runs WorkManager's
 * constraint-tracking start. It resolves the delegate class from the input data, loads the stored
 * work spec and checks its constraints. It then either starts the delegate with a completion
 * listener or settles Failure or Retry itself. The second hands a finished Lottie task's value to
 * its listeners or, when that value is null, passes result.b to task.c. The third builds a wrapper
 * around the host and gives it to host.d.
 */
package app.ui.callbacks

import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.WorkConstraintsTrackerImpl
import androidx.work.impl.workers.ConstraintTrackingWorker
import androidx.work.impl.workers.ConstraintTrackingWorkerKt

/**
 * The cases of ActionRunnable that are not the app's, moved here unchanged and kept out of the
 * build: WorkManager's ConstraintTrackingWorker start (3), Lottie's LottieTask result notice (4)
 * and an unidentified library's executor host (else), written against those libraries' internals.
 */
private class ActionRunnableLibraryCases {
            ACTION_START_DELEGATED_WORK -> {
                val worker = target as ConstraintTrackingWorker
                // If the future is already cancelled, this returns without setting any result.
                if (worker.d.isCancelled) {
                    return
                }
                // A null or empty class name means there is no delegate, and the work completes as
                // Failure.
                val className = worker.inputData.a("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                val logger: Logger = Logger.e()
                // The null test must come first, so that the length read sees a String already
                // narrowed to non-null.
                if (className != null && className.length != 0) {
                    // The factory is asked for an instance of the named class with the application
                    // context and worker.a. Its answer is kept in worker.e, so the later start
                    // uses that same object.
                    worker.e =
                        worker.workerFactory.b(worker.applicationContext, className, worker.a)
                    // The factory returned no worker for this class name, so there is nothing to
                    // run.
                    if (worker.e == null) {
                        logger.a(ConstraintTrackingWorkerKt.a, "No worker to delegate to.")
                        val future = worker.d
                        future.i(ListenableWorker.Result.Failure())
                    } else {
                        val workManagerImpl = WorkManagerImpl.c(worker.applicationContext)
                        val workDao = workManagerImpl.c.workSpecDao()
                        val workId = worker.id.toString()
                        val workSpec = workDao.getWorkSpec(workId)
                        // With no stored spec for this id, constraints cannot be checked, so the
                        // work fails.
                        if (workSpec == null) {
                            val future = worker.d
                            future.i(ListenableWorker.Result.Failure())
                        } else {
                            val trackers = workManagerImpl.j
                            // A fresh tracker is built for this single check from the WorkManager
                            // instance's trackers and the worker.
                            val constraintsTracker = WorkConstraintsTrackerImpl(trackers, worker)
                            // Only this worker's spec is tracked, so the check below covers this
                            // id alone.
                            constraintsTracker.c(listOf(workSpec))
                            val delegateId = worker.id.toString()
                            if (constraintsTracker.a(delegateId)) {
                                logger.a(ConstraintTrackingWorkerKt.a, "Constraints met for delegate $className")
                                try {
                                    val delegate: ListenableWorker? = worker.e
                                    // The delegate's result is handled by a listener on
                                    // backgroundExecutor, not on this thread.
                                    val startedWork = delegate!!.startWork()
                                    startedWork.addListener(
                                        androidx.constraintlayout.motion.widget.a_2(25, worker, startedWork),
                                        worker.backgroundExecutor
                                    )
                                } catch (throwable: Throwable) {
                                    // Any Throwable from startWork or addListener is caught, so
                                    // this case still ends with a result set instead of
                                    // propagating the error.
                                    val tag = ConstraintTrackingWorkerKt.a
                                    logger.b(tag, "Delegated worker $className threw exception in startWork.", throwable)
                                    // Under the lock, the flag picks the outcome after startWork
                                    // throws: false gives Failure; true gives Retry, logged as
                                    // unmet constraints.
                                    val lock = worker.b
                                    // Holding the lock across both the test and the set keeps
                                    // another thread that uses the same lock from changing
                                    // worker.c in between.
                                    synchronized(lock) {
                                        val futureToSet = worker.d
                                        if (!worker.c) {
                                            futureToSet.i(ListenableWorker.Result.Failure())
                                        } else {
                                            logger.a(tag, "Constraints were unmet, Retrying.")
                                            futureToSet.i(ListenableWorker.Result.Retry())
                                        }
                                    }
                                }
                            } else {
                                // Unmet constraints return Retry instead of Failure, so the work
                                // is scheduled to run again.
                                logger.a(ConstraintTrackingWorkerKt.a, "Constraints not met for delegate $className. Requesting retry.")
                                val future = worker.d
                                future.i(ListenableWorker.Result.Retry())
                            }
                        }
                    }
                } else {
                    logger.c(ConstraintTrackingWorkerKt.a, "No worker to delegate to.")
                    val failureFuture = worker.d
                    failureFuture.i(ListenableWorker.Result.Failure())
                }
            }
            ACTION_NOTIFY_LOTTIE_RESULT -> {
                // The cast is unchecked, so the value type is never verified and listeners receive
                // whatever result.a holds.
                val task = target as u.a0_2<Any>
                // When there is no result yet, nothing is notified.
                val result = task.d ?: return
                // A non-null result.a always goes to the listeners, even if result.b is also set;
                // only a null one takes the task.c path.
                val value = result.a
                if (value != null) {
                    // Copying and calling both happen under the task's monitor. Listeners
                    // therefore run one after another on this thread, and any other thread locking
                    // the task waits until all have returned.
                    synchronized(task) {
                        // Listeners are copied before iterating, so a listener that adds or
                        // removes listeners inside onResult does not break the loop.
                        ArrayList(task.a).forEach { listener ->
                            listener.onResult(value)
                        }
                    }
                } else {
                    // When the value is null, result.b goes to task.c instead of to the listeners.
                    task.c(result.b)
                }
            }
            else -> {
                // Every action value not listed above lands here, so target must then be a y1.i.
                val host = target as y1.i
                // The wrapper is built from host and the constant 6. host.d must be a z1.g_2, or
                // the cast throws ClassCastException.
                val criticalSection = okhttp3.a_2(host, 6)
                (host.d as z1.g_2).g(criticalSection)
            }
}
