package app.util;

/**
 * Key material or parameters handed to a cipher, MAC or key agreement at init.
 */
public interface AgreementParams
{
}
