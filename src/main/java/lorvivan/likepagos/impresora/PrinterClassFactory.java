/*
 * Builds the printer connection object for a type number: type 0 gives a BtService made from the
 * context and both handlers, and any other type gives null.
 */
package lorvivan.likepagos.impresora;

import android.content.Context;
import android.os.Handler;

public class PrinterClassFactory {
	
	static public PrinterClass create(int printer_type,Context mContext, Handler mhandler, Handler mPrinterHandler) {
		PrinterClass ptClass = null;
		switch(printer_type) {
		case 0:
			ptClass = new BtService(mContext,mhandler, mPrinterHandler);
			break;
		
		}
		return ptClass;

	}

}
