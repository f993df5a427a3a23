/*
 * Two hooks over tokens, each given the TokenContext it runs in.
 */
package chart.xml;

import java.util.ArrayList;

public interface TokenFilter
{
	ArrayList<Object> stripLenientArgs(ArrayList<Object> tokens, TokenContext context);

	TokenValue transform(TokenValue value, TokenContext context, String name);
}
