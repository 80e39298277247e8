/**
 * Keeps Globals items in order in an array whose length is capacity, with only the first count
 * slots in use. add and insert double the array before writing, and removeAt closes gaps by
 * shifting left.
 */
public class BcList
{
	Globals[] items = null;
	int capacity = 0;
	int count = 0;
	
	public void add(Globals item)
	{
		int flag = Globals.flags;
		// Grows while at most one free slot is left, so capacity runs 1, 2, 4, and so on. For
		// example, the second add sees capacity 1 <= 2 and doubles to 2.
		if(capacity <= count + 1){
			if(capacity == 0){
				capacity = 1;
				if(flag != 0){
					capacity <<= 1;
				}
			}else{
				capacity <<= 1;
			}
			Globals[] temp = new Globals[capacity];
			for(int i = 0; i < count; ++i){
				temp[i] = items[i];
				if(flag != 0){
					break;
				}
			}
			items = temp;
		}
		items[count++] = item;
	}
	
	public void insert(Globals item, int index)
	{
		int flag = Globals.flags;
		if(index >= count){
			add(item);
			return;
		}
		if(capacity <= count + 1){
			if(capacity == 0){
				capacity = 1;
				if(flag != 0){
					capacity <<= 1;
				}
			}else{
				capacity <<= 1;
			}
			Globals[] temp = new Globals[capacity];
			for(int i = 0; i < count; ++i){
				temp[i] = items[i];
				if(flag != 0){
					break;
				}
			}
			items = temp;
		}
		// Shifts the tail up one place, starting from the end, so that no item is overwritten
		// before it has been moved.
		for(int i = count; i > index; --i){
			items[i] = items[i - 1];
			if(flag != 0){
				break;
			}
		}
		items[index] = item;
		count += 1;
	}
	
	public void removeAt(int index)
	{
		int flag = Globals.flags;
		// Only count shrinks here, and the old last slot keeps its reference until it is
		// overwritten.
		count -= 1;
		for(int i = index; i < count; ++i){
			items[i] = items[i + 1];
			if(flag != 0){
				break;
			}
		}
	}
	
	public void clear()
	{
		items = null;
		count = 0;
		capacity = 0;
	}
	
	public int size()
	{
		return count;
	}
	
	public Globals get(int index)
	{
		return items[index];
	}
}
