/*
 * Wraps a GeneratedSequence as a lazy Iterator: initialValue supplies the first value, successor
 * of the previous value supplies each later one, and the first null ends iteration for good.
 */
package app.generator

class GeneratorIterator<T : Any>(
    val sequence: GeneratedSequence,
) : Iterator<T> {
    // -2: nothing computed yet, -1: next value pending, 0: exhausted, 1: value ready
    var state: Int = -2
    var nextValue: Any? = null

    fun computeNext() {
        nextValue = if (state == -2) {
            sequence.initialValue()
        } else {
            sequence.successor(nextValue!!)
        }
        state = if (nextValue == null) 0 else 1
    }

    override fun hasNext(): Boolean {
        if (state < 0) computeNext()
        return state == 1
    }

    override fun next(): T {
        if (state < 0) computeNext()
        if (state == 0) throw NoSuchElementException()

        @Suppress("UNCHECKED_CAST")
        val result = nextValue as T
        // Only marks the value consumed; successor runs on the next hasNext or next call.
        state = -1

        return result
    }
}
