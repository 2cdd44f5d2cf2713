/*
 * Carries no data; the flasher tab has ordinal 0 and the recovery page ordinal 1.
 */
package types;

/** Which page FCFirmwareFlasherFragmentNew opens: the flasher tab or the recovery page. */
public enum FirmwarePage {
    FirmwareFlasherTabPage,
    FirmwareRecoveryPage
}
