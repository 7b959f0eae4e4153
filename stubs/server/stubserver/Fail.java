// App server stand-in for local runs and tests; this is not the real server.
package stubserver;

/** An error answer: {"code": code, "msg": msg}. Handlers may return it or throw it. */
public class Fail extends RuntimeException {
    private static final long serialVersionUID = 1L;
    public final String code;

    public Fail(String code, String msg) {
        super(msg);
        this.code = code;
    }
}
