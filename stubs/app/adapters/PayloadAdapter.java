// Stand-in for the payload column's adapter, whose type says how BindQuery encodes the payload (0 text, 1 item, other list).
package app.adapters;

public class PayloadAdapter {
    public final int type;

    public PayloadAdapter(int type) {
        this.type = type;
    }
}
