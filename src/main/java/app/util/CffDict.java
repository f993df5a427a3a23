package app.util;

import java.util.ArrayList;
import java.util.HashMap;

import common.Pair;
import lists.ListUtils;

/**
 * Represents a Compact Font Format (CFF) dictionary.
 */
public final class CffDict implements FieldHandler
{
	/**
	 * Specifies the dictionary data.
	 */
	public Object data;
	/**
	 * Specifies the operands included in the dictionary.
	 */
	public Object operands;
	/**
	 * Specifies the operators defined in the dictionary.
	 */
	public Object operators;
	/**
	 * Specifies the current position in the dictionary data.
	 */
	public int offset;

	/**
	 * The fields are typed Object, and each constructor chooses their types. Kind 1 stores only a
	 * pair in data, while other kinds start with empty lists at offset 0.
	 */
	public CffDict( int kind )
	{
		if( kind != 1 )
		{
			this.offset = 0;
			this.data = new ObjectList<>( 0 );
			this.operands = new ArrayList<>();
			this.operators = new ObjectList<>( 0 );
			return;
		}
		this.data = new Pair( 0L, 0L );
	}

	public CffDict( ItemStyle operators, Matrix data )
	{
		this.operators = operators;
		this.offset = 12700;
		this.operands = data;
		// Here data collects the elements that execute evaluates.
		this.data = new PartList();
	}

	/**
	 * Executes the action.
	 * @param field Specifies the field linked to the action.
	 */
	@Override
	public void execute( FieldBinding field )
	{
		LayoutItem element = this.evaluate( field );
		( (PartList)this.data ).add( element );
	}

	/**
	 * Stores the collected operands under the specified operator.
	 */
	public void storeOperator( int operatorCode )
	{
		// The operands are stored as an array and then replaced by a new list, so the next
		// operator starts with no operands.
		( (HashMap)this.operators ).put( operatorCode, ( (ArrayList)this.operands ).toArray( new Object[0] ) );
		this.operands = new ArrayList<>();
	}

	/**
	 * Adds the number to the operands.
	 */
	public void pushOperand( int number )
	{
		ListUtils.append( (ArrayList)this.operands, number );
	}

	/**
	 * Evaluates the field.
	 * @param field Specifies the field to evaluate.
	 */
	public LayoutItem evaluate( FieldBinding field )
	{
		LayoutContainer container = new LayoutContainer( field, this.offset, (Matrix)this.operands );
		FieldLayout layout = field.layout;

		LayoutBuilder builder;
		switch( layout.orientation )
		{
			case 0:
				builder = new HorizontalLayoutBuilder( container, layout, (ItemStyle)this.operators, this.offset );
				break;
			case 1:
				builder = new VerticalLayoutBuilder( container, layout, (ItemStyle)this.operators, this.offset );
				break;
			default:
				// An unknown orientation yields null, and execute adds that null to the group.
				return null;
		}

		// A missing or empty container still produces an element, but an empty one.
		if( builder.container == null || builder.container.count() == 0 )
			return new LayoutItem();
		else if( builder.container.count() == 1 )
			return builder.buildSingle();
		else
			return builder.buildMultiple();
	}

	/**
	 * Reads a byte.
	 * @return Returns the byte read.
	 */
	public byte readByte()
	{
		// Reading past the end throws with a CFF message, and offset does not advance.
		if( this.offset >= ( (byte[])this.data ).length )
			throw new IllegalStateException( "Invalid CFF DICT data." );

		return ( (byte[])this.data )[this.offset++];
	}

	public CffDict( byte[] data )
	{
		// The position starts at 0.
		this.operands = new ArrayList<>();
		this.operators = new HashMap<>();
		this.data = data;
	}
}
