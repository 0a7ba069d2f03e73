package app.functional

import kotlin.jvm.internal.FunctionBase

/**
 * Adds a call that takes any number of arguments, next to the arity from FunctionBase.
 */
@SinceKotlin("1.3")
public interface VarargFunction<R> : Function<R>, FunctionBase<R> {
    /**
     * Executes the function with the given [args] and returns the result.
     */
    public fun callVararg(vararg args: Any?): R

    public override val arity: Int
}
