package com.obvivia.asn1printer;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.AbstractString16;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.UTF8Reader;

import java.io.EOFException;
import java.io.IOException;
import java.io.PrintWriter;

final class PrintUTF8String extends PrintString {
	/** 
	 * @invisible 
	 * instances of this class enable access to the data underlying this string
     */
    static final class StringUTF8Reader extends UTF8Reader {

        /** @invisible */
        void open(String c) {
            // A null string reads as empty, so the first read throws EOFException.
            if ((mString = c) == null) {
                mLength = 0;
            } else {
                mLength = c.length();
            }
            mPos = 0;
        }

        /**
         * Read a single byte from the string.
         * @return the byte read
         * @exception java.io.EOFException thrown at the end of the string
         */
        public int	read() throws IOException {
            // Each char supplies only its low eight bits, so the string is read as one octet per
            // char.
            if (mPos < mLength) {
                return mString.charAt(mPos++) & 0xff;
            } else {
                throw new EOFException();
            }
        }

        /** @invisible */
        private String mString = null;
        /** @invisible */
        private int mLength = 0;
        /** @invisible */
        private int mPos = 0;
    }

	/** 
	 * Printer for UTF8String data.
	 */
	static DataPrinterPrimitive getInstance() {
		return c_primitive;
	}
	
	/** 
	 * Method to print AbstractData as UTF8String.
	 * 
	 * @param dp Data printer whose settings dictate the printing.
	 * @param data AbstractData to be printed.
	 * @param td Typeinfo of the data.
	 * @param stream PrintWriter to print to.
	 */
	void print(DataPrinter dp, AbstractData data, TypeInfo td, PrintWriter stream) 
        throws DataPrinterException {
		try
		{
			AbstractString16 sdata = (AbstractString16) data;
			StringUTF8Reader input = new StringUTF8Reader();
			
			boolean truncated = false;
			int n = 0;
			int ch = -1;
			boolean printable = true;
		    java.lang.String cstring = sdata.stringValue();

			// First pass: any non-printable character switches the output to the brace form. In
			// both loops, readChar returning -1 marks the end.
			input.open(cstring);

       		do {
				ch = input.readChar();
	            if (ch != -1 && !isPrintable(ch)) {
	                printable = false;
	                break;
	            }
           	}
            while (ch != -1);

			int max = dp.getTruncationLimit();

			// The reader is reopened because the scan consumed it.
			input.open(cstring);

			if (printable) {

				stream.print('"');
				try {
					do {
						ch = input.readChar();
						if (ch != -1) {
							if (max > 0 && n >= max) {
								truncated = true;
								break;
							}
							n++;
							printChar(ch, stream);
						}
                    }
                    while (ch != -1);
				}
				finally {
					stream.print('"');
				}
			}

			else {
				if (n == 1) {
					printQuadriple(input.readChar(), stream);
					return;
				}
				boolean newItem = true;
				boolean instring = false;

				// Printable runs become quoted strings and other characters become quadruples,
				// separated by commas. For example, "ab", then 1, then "c" prints as {"ab", {0, 0,
				// 0, 1}, "c"}.
				stream.print('{');
				try {
					do {
						ch = input.readChar();
						if (ch != -1) {
							if (max > 0 && n >= max) {
								truncated = true;
								break;
							}
							n++;
							if (isPrintable(ch)) {
								if (!instring) {
									if (newItem) newItem = false;
									else stream.print(", ");										  
									stream.print('"');		
									instring = true;
								}
								printChar(ch, stream);
							}
							else {
								if (instring) {
									instring = false;
									stream.print('"');		
								}
								if (newItem) newItem = false;
								else stream.print(", ");										  

								printQuadriple(ch, stream);
							}
						}
                    }
                    while (ch != -1);
				}

				finally {
					// An open run is closed here so quotes and braces stay balanced even if
					// reading fails.
					if (instring) stream.print('"');
					stream.print('}');
				}

            }

			if (truncated) stream.print(" -- truncated --");

		}
	
        catch (Exception e) {
            dp.reportError(e, null, stream);
        }
	}

	static DataPrinterPrimitive c_primitive = new PrintUTF8String();
}
