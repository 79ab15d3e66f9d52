package io.github.inflationx.viewpump

/**
 * Interface to intercept the LayoutInflater.inflate calls
 */
public fun interface Interceptor {

  /**
   * Interface to pass on the [InflateRequest]
   */
  public interface Chain{
      /**
       * Represents the current [InflateRequest]
       */
      public fun request(): InflateRequest
      /**
       * Pass down the [InflateRequest] to the next [Interceptor.intercept]
       * ```
       *     override fun intercept(chain: Interceptor.Chain): InflateResult {
       *          return chain.proceed(chain.request())
       *      }
       * ```
       */
      public fun proceed(request: InflateRequest): InflateResult
  }

  /**
   * Each interceptor must return an InflateResult, either from chain.proceed or built itself. The
   * declared exceptions surface to Java callers as checked.
   */
  @Throws(ClassNotFoundException::class, IllegalAccessException::class)
  public fun intercept(chain: Chain): InflateResult

  public companion object {
      /**
       * Wraps a lambda with Chain as receiver. It is crossinline because the block runs inside an
       * object rather than at the call site.
       */
      public inline fun _deprecated_Interceptor(
          crossinline block: Chain.() -> InflateResult
      ): Interceptor =
          object : Interceptor {
              override fun intercept(chain: Chain): InflateResult = block(chain)
          }
  }
}
