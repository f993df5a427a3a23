/*
 * An interface of 56 no-argument methods, code6 through code61, each returning an int; an
 * implementation supplies one value per token code in that range, and a caller picks the method
 * named for the code it needs.
 */
package chart.xml;

// token codes 6 to 61, one method each
public interface TokenTable
{
	int code6();

	int code7();

	int code8();

	int code9();

	int code10();

	int code11();

	int code12();

	int code13();

	int code14();

	int code15();

	int code16();

	int code17();

	int code18();

	int code19();

	int code20();

	int code21();

	int code22();

	int code23();

	int code24();

	int code25();

	int code26();

	int code27();

	int code28();

	int code29();

	int code30();

	int code31();

	int code32();

	int code33();

	int code34();

	int code35();

	int code36();

	int code37();

	int code38();

	int code39();

	int code40();

	int code41();

	int code42();

	int code43();

	int code44();

	int code45();

	int code46();

	int code47();

	int code48();

	int code49();

	int code50();

	int code51();

	int code52();

	int code53();

	int code54();

	int code55();

	int code56();

	int code57();

	int code58();

	int code59();

	int code60();

	int code61();
}
