// Stand-in for Kotlin's GeneratorSequence: the first value and the function giving each next one (null ends).
package app.generator

class GeneratedSequence(val initialValue: () -> Any?, val successor: (Any) -> Any?)
