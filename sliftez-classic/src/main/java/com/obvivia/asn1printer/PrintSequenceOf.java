package com.obvivia.asn1printer;

import com.obvivia.asn1.AbstractContainer;
import com.obvivia.asn1.AbstractData;
import com.obvivia.metadata.ContainerInfo;
import com.obvivia.metadata.TypeInfo;

import java.io.PrintWriter;

final class PrintSequenceOf extends DataPrinterPrimitive 
{

	/** 
	 * Printer for Sequence Of data.
	 */
	static DataPrinterPrimitive getInstance()
	{
		return c_primitive;
	}
	
	/** 
	 * Method to print AbstractData as SequenceOf.
	 * 
	 * @param dp Data printer whose settings dictate the printing.
	 * @param data AbstractData to be printed.
	 * @param td Typeinfo of the data.
	 * @param stream PrintWriter to print to.
	 */
	void print(DataPrinter dp, AbstractData data, TypeInfo td, PrintWriter stream) throws DataPrinterException
	{
		try
		{
			// Data or metadata of another kind fails these casts, and the ClassCastException goes
			// to reportError below.
			AbstractContainer container = (AbstractContainer)data;
			ContainerInfo oi = (ContainerInfo)td;
			TypeInfo ti = oi.getElementType();
			int	n = container.getSize();
		
			dp.getTruncationLimit();
			stream.print('{');
			dp.indent();
			try
			{
				// A comma goes before every element except the first, and each element starts on a
				// new line.
				for (int i = 0; i < n; i++)
				{
					if (i > 0)
					{
						stream.print(',');
					}
					dp.newLine(stream);
					dp.printType(container.getElement(i),ti, null, i, stream);
				}
			}
			finally
			{
				// This runs even when an element fails, so the indent is undone and the braces
				// stay balanced. An empty list gets no closing newline and prints "{}".
				dp.undent();
				if (n > 0)
				{
					dp.newLine(stream);
				}
				stream.print('}');
			}

			
		}
		
		catch ( Exception ex )
		{
			dp.reportError(ex, null, stream);
		}
	}
	
	/** printer instance */
	static DataPrinterPrimitive c_primitive = new PrintSequenceOf();
}
