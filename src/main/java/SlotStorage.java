import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

public class SlotStorage 
{
	RecordStore store;
	/**
	 * Save writes exactly this many records, and load fills at most this many slots.
	 */
	final byte slotCount=6;
	int slots[];

	/** I am a Constructor. */
	public SlotStorage()
	{
		store = null;
		slots = new int [slotCount];
	}
	
	/** Delete a record store. 
	 * @param fname The name of the record store.
	 * */
	public void deleteStore(String fname)
	{
		try 
		{
			RecordStore.deleteRecordStore(fname);
		} catch (Exception e) {}
	}

	/** Load a record store. 
	 * @param fname The name of the record store.
	 * */
	public void load(String fname)
	{
		// Clear our data
		for (int i=0;i<slotCount;i++)
			slots[i]=0;
		try {
			// A missing store throws here, so every slot stays zero.
			store = RecordStore.openRecordStore(fname, false);
			// Array indices start with 0, Record indices with 1
			int max = store.getNumRecords();
			// Record i+1 fills slot i, since save writes one record per slot in order.
			for (int i=0;i<max;i++) // i is the array index
			{
				// Extract one record by loading it as byte buffer
				byte inBuf[] = store.getRecord(i+1);

				// The byte array is loaded into a ByteArrayInputStream
				ByteArrayInputStream baio = new ByteArrayInputStream(inBuf);
				DataInputStream dios = new DataInputStream(baio);

				// recover an integer from the stored bytes
				slots[i] = dios.readInt();
				
				// close the streams used in our loop
				baio.close();
				dios.close();
			}
			store.closeRecordStore();
		} catch (Exception e) {}
	}

	/** Save a record store. 
	 * @param fname The name of the record store.
	 * */
	public void save(String fname)
	{
		byte buf[] = {0,0,0,0}; // each int is stored big-endian as four bytes
		try
		{
			// Recreating the store restarts record IDs at 1, which load relies on.
			deleteStore(fname);	
			store = RecordStore.openRecordStore(fname, true);
			for (int i=0;i<slotCount;i++)
			{
				int theInt = slots[i];
				// Big-endian order to match readInt in load; 258 becomes 0,0,1,2.
				buf[0] = (byte)((theInt >>24) & 0xff);
				buf[1] = (byte)((theInt >>16) & 0xff);
				buf[2] = (byte)((theInt >>8) & 0xff);
				buf[3] = (byte)(theInt & 0xff);
				store.addRecord(buf, 0, 4);
			}
			store.closeRecordStore();

		} catch (Exception e) {
			// A failed add skips the close above, so the store is closed here.
			try
			{
				store.closeRecordStore();
			} catch (Exception e2) {}
		}
	}
}
