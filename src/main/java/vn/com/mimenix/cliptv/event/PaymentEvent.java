/*
 * Pairs one of nine Type values with an untyped payment object, which is null when the event is
 * built with the type alone; receivers cast getPayment(). Both fields have setters, so the same
 * instance can be retyped and reused.
 */
package vn.com.mimenix.cliptv.event;

public class PaymentEvent {
    private Type type;
    private Object payment;

    public PaymentEvent(Type type) {
        this.type = type;
    }

    public PaymentEvent(Type type, Object object) {
        this.type = type;
        this.payment = object;
    }

    public Object getPayment() {
        return payment;
    }

    public void setPayment(Object payment) {
        this.payment = payment;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public enum Type {
        SELECT__TELCO_PACKAGE,
        SELECT_PACKAGE,
        CHANGEPACKAGEVEGA,
        CLOSE_SUGGEST_PAYMENT,
        CLOSE_SUGGEST_PAYMENT_HOME_FOR_EXTEND,
        CANCEL_PACKAGE,
        CLOSE_SUGGEST_PAYMENT_ACCOUNT_FOR_EXTEND,
        PAYMENT_SUCCESS,
        CANCEL_PAYMENT
    }
}
