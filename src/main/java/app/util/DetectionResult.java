/*
 * Pairs an encoding detector with the confidence it reported.
 */
package app.util;

public class DetectionResult
{
	public EncodingDetector detector;
	public int confidence;

	public DetectionResult(EncodingDetector detector, int confidence)
	{
		this.detector = detector;
		this.confidence = confidence;
	}
}
