/*
 * Declares an empty class that holds no state and has no behaviour.
 */
package nl.zalnefen.voicemail.firebase;

public class ModelValidationMapper {
}
