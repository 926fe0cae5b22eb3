/*
 * Builds one of several objects, chosen by index. Depending on the index it returns Unit, the
 * notification service, string resources, or private shared preferences from the app context.
 * Other indexes return fresh instances of several classes, thread pools, or a Handler on the main
 * looper. The companion holds one instance for each index from 0 to 18. The Worker constructor
 * uses index 19, which falls to the throwing branch. invoke caches nothing, so each call to a
 * constructing branch yields a new object, and any sharing has to be done by the caller.
 */
package unnamed

import android.app.NotificationManager
import android.os.Handler
import android.os.Looper
import androidx.work.Worker
import java.util.concurrent.Executors
import zlc.season.claritypotion.ClarityPotion

class SingletonFactory(
  arity: Int, val index: Int,
) : SuspendLambdaBase(arity), Function0<Any?> {

  // The worker is not kept; this factory only throws for expedited requests.
  constructor(worker: Worker) : this(0, 19)

  /**
   * index 0 yields Unit. Cases 1 and 2 behave identically, and so do 3 to 7 apart from the
   * resource id.
   */
  override fun invoke(): Any? = when (index) {
    0 -> Unit
    1 -> {
      ClarityPotion.a
      ContextUtils.appContext().getSystemService("notification") as NotificationManager
    }
    2 -> {
      ClarityPotion.a
      ContextUtils.appContext().getSystemService("notification") as NotificationManager
    }
    3 -> {
      ClarityPotion.a
      ContextUtils.appContext().getString(2131951996)
    }
    4 -> {
      ClarityPotion.a
      ContextUtils.appContext().getString(2131951997)
    }
    5 -> {
      ClarityPotion.a
      ContextUtils.appContext().getString(2131951998)
    }
    6 -> {
      ClarityPotion.a
      ContextUtils.appContext().getString(2131951999)
    }
    7 -> {
      ClarityPotion.a
      ContextUtils.appContext().getString(2131952000)
    }
    8 -> {
      ClarityPotion.a
      // Mode 0 opens the preferences file privately to the app.
      ContextUtils.appContext().getSharedPreferences("rxdownload_simple_storage", 0)
    }
    9 -> {
      ServiceLocator()
    }
    10 -> {
      HttpClientFactory()
    }
    11 -> {
      CacheStore()
    }
    12 -> {
      ErrorReporter().apply { RuntimeException("UNKNOWN ERROR") }
    }
    13 -> {
      WorkerRegistry()
    }
    14 -> {
      TaskScheduler()
    }
    15 -> {
      DownloadDispatcher()
    }
    16 -> {
      // The pool has a fixed four threads; its thread factory is built with 1, the single-thread
      // executor's with 2.
      Executors.newFixedThreadPool(4, NamedThreadFactory(1))
    }
    17 -> {
      Handler(Looper.getMainLooper())
    }
    18 -> {
      Executors.newSingleThreadExecutor(NamedThreadFactory(2))
    }
    else -> {
      // Reached by index 19 from the Worker constructor and by any index outside 0 to 18.
      throw IllegalStateException(
          "Expedited WorkRequests require a Worker to provide an implementation for" +
              " `getForegroundInfo()`"
      )
    }
  }

  companion object {
    /**
     * Each entry is a zero-arity factory fixed to one index, so calling it builds only that
     * branch's object.
     */
    val UNIT: SingletonFactory = SingletonFactory(arity = 0, index = 0)

    val notificationManager: SingletonFactory = SingletonFactory(
        arity = 0, index = 1
    )

    val secondNotificationManager: SingletonFactory = SingletonFactory(
        arity = 0, index = 2
    )

    val stringOne: SingletonFactory = SingletonFactory(arity = 0, index = 3)

    val stringTwo: SingletonFactory = SingletonFactory(arity = 0, index = 4)

    val stringThree: SingletonFactory = SingletonFactory(arity = 0, index = 5)

    val stringFour: SingletonFactory = SingletonFactory(arity = 0, index = 6)

    val stringFive: SingletonFactory = SingletonFactory(arity = 0, index = 7)

    val sharedPreferences: SingletonFactory = SingletonFactory(arity = 0, index = 8)

    val jsonParser: SingletonFactory = SingletonFactory(arity = 0, index = 9)

    val clientFactory: SingletonFactory = SingletonFactory(arity = 0, index = 10)

    val cacheFactory: SingletonFactory = SingletonFactory(arity = 0, index = 11)

    val errorFactory: SingletonFactory = SingletonFactory(arity = 0, index = 12)

    val workerFactory: SingletonFactory = SingletonFactory(arity = 0, index = 13)

    val serviceFactory: SingletonFactory = SingletonFactory(arity = 0, index = 14)

    val dispatcherFactory: SingletonFactory = SingletonFactory(arity = 0, index = 15)

    val fixedThreadPool: SingletonFactory = SingletonFactory(arity = 0, index = 16)

    val mainHandler: SingletonFactory = SingletonFactory(arity = 0, index = 17)

    val singleThreadExecutor: SingletonFactory = SingletonFactory(arity = 0, index = 18)
  }
}
