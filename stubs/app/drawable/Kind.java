// Stand-in for an obfuscated column adapter whose type says how BindQuery encodes the payload (0 text, 1 item, other list).
package app.drawable;

public class Kind {
    public final int type;

    public Kind(int type) {
        this.type = type;
    }
}
