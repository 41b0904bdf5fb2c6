/*
 * Six kinds of device, with Unknown first at ordinal zero.
 */
package helper;

public enum DeviceType {
    Unknown,
    Phone,
    Tablet,
    TV,
    Desktop,
    Watch;

    DeviceType() {
    }
}
