/*
 * Holds one notification's five text fields as a value object. Equality, hashing and the text form
 * all cover the same five fields in the same order, and any of them may be null.
 */
package app.webbridge;

import kotlin.jvm.internal.Intrinsics;

public final class PushNotification {
    public static final PushNotificationCompanion Companion = new PushNotificationCompanion();

    /**
     * The fields are public and mutable, so changing one after the object is placed in a
     * hash-based collection changes its hashCode, and the collection can no longer find it.
     */
    public String title;
    public String body;
    public String message;
    public String type;
    public String txnId;

    public PushNotification(String title, String body, String message, String type, String txnId) {
        this.title = title;
        this.body = body;
        this.message = message;
        this.type = type;
        this.txnId = txnId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PushNotification)) {
            return false;
        }
        PushNotification pushNotification = (PushNotification) o;
        // areEqual treats two nulls as equal, so objects whose matching fields are both null still
        // compare equal.
        if (!Intrinsics.areEqual(title, pushNotification.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(body, pushNotification.body)) {
            return false;
        }
        if (!Intrinsics.areEqual(message, pushNotification.message)) {
            return false;
        }
        if (!Intrinsics.areEqual(type, pushNotification.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(txnId, pushNotification.txnId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each null field adds 0, and the running total is multiplied by 31 before the next field
        // is added, wrapping on int overflow. With only title set to "a", the result is 97 times
        // 31 to the fourth power, which is 89581537.
        int upToTitle = (title == null ? 0 : title.hashCode()) * 31;
        int upToBody = (upToTitle + (body == null ? 0 : body.hashCode())) * 31;
        int upToMessage = (upToBody + (message == null ? 0 : message.hashCode())) * 31;
        int upToType = (upToMessage + (type == null ? 0 : type.hashCode())) * 31;
        return upToType + (txnId != null ? txnId.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PushNotification(Title=");
        sb.append(title);
        sb.append(", Body=");
        sb.append(body);
        sb.append(", Message=");
        sb.append(message);
        sb.append(", Type=");
        sb.append(type);
        sb.append(", TxnID=");
        sb.append(txnId);
        sb.append(')');
        return sb.toString();
    }
}
