// Stand-in for Kotlin's KClass as Ktor uses it: the class a type stands for.
package types;

public final class TypeRef {
    public final Class<?> type;

    public TypeRef(Class<?> type) {
        this.type = type;
    }
}
