/*
 * Adds nothing to the octet string type; it only gives it a separate name.
 */
package FentaDor;

class DsaSignatureHelper extends Asn1OctetString {
}
