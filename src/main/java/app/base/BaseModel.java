/*
 * No field keeps flags, so any value passed, 0 included, has no effect.
 */
package app.base;

/**
 * Common parent of the emvco models (Verifier, EmvcoModel, DataModel, TlvRecord). Every subclass
 * passes 0 and nothing reads the value back.
 */
public class BaseModel {
    public BaseModel(int flags) {
    }
}
