/*
 * The two groups, A and B, of the payment screen A/B test.
 */
package nl.zalnefen.voicemail.abtest

enum class PaymentScreenABTestGroup {
    A,
    B
}
