package unnamed;

/** A task whose outcome is set from outside: cancelled, failed or a result. */
public interface SettableResultTask {
    void setCanceled();

    void setException(Exception exception);

    void setResult(Object result);
}
