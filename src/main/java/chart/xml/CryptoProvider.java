/*
 * Each create method returns a JCA engine for an algorithm name and declares the same checked
 * exceptions as the matching getInstance factory, so an unknown name reaches the caller as
 * NoSuchAlgorithmException.
 */
package chart.xml;

import java.security.AlgorithmParameters;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.NoSuchPaddingException;

import app.util.Table;

// makes the crypto engines and the table builders the library works with
public interface CryptoProvider
{
	/**
	 * A cipher transformation can also name mode and padding, so an unsupported padding adds
	 * NoSuchPaddingException.
	 */
	Cipher createCipher(String algorithm) throws NoSuchAlgorithmException, NoSuchPaddingException;

	KeyAgreement createKeyAgreement(String algorithm) throws NoSuchAlgorithmException;

	AlgorithmParameters createAlgorithmParameters(String algorithm) throws NoSuchAlgorithmException;

	Signature createSignature(String algorithm) throws NoSuchAlgorithmException;

	KeyFactory createKeyFactory(String algorithm) throws NoSuchAlgorithmException;

	MessageDigest createMessageDigest(String algorithm) throws NoSuchAlgorithmException;

	/**
	 * newBuilder takes a configuration; the Default variants take none.
	 */
	TableBuilder newBuilder(BuilderConfig config);

	TableBuilder newDefaultBuilder();

	Table newTable();

	Table newDefaultTable();
}
