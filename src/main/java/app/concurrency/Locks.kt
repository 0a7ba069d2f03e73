/*
 * Inline helpers that run a block while holding a lock. In every helper the lock is released in a
 * finally block, so a throwing block still frees it. withUpgradedWriteLock lets a thread that
 * holds read locks enter a write section. ReentrantReadWriteLock cannot upgrade a read lock to a
 * write lock directly, so the helper first gives up all the thread's read holds.
 */
package app.concurrency

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantReadWriteLock

inline fun <T> ReentrantReadWriteLock.withReadLock(action: () -> T): T {

  val lock = readLock()

  lock.lock();

  try {

    return action();

  } finally {

    lock.unlock();

  }

}

inline fun <T> Lock.withLock(action: () -> T): T {

  lock();

  try {

    return action();

  } finally {

    unlock();

  }

}

inline fun <T> ReentrantReadWriteLock.withUpgradedWriteLock(action: () -> T): T {

    val readLock = readLock();

    val writeLock = writeLock();

    val releasedReadHoldCount: Int;

    // A thread already holding the write lock can re-enter it, so its read holds are kept.
    if (writeHoldCount != 0) {

      releasedReadHoldCount = 0;

    } else {

      releasedReadHoldCount = readHoldCount;

      // Other writers may run between this release and the write lock, so state seen under the
      // read lock must be rechecked inside action.
      repeat(releasedReadHoldCount) { readLock.unlock(); }

    }

    writeLock.lock();

    try {

      return action();

    } finally {

      // The read holds are taken back before the write lock is released, a downgrade that
      // ReentrantReadWriteLock allows.
      repeat(releasedReadHoldCount) { readLock.lock(); }

      writeLock.unlock();

    }

}
