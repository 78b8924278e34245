/*
 * Orders several unrelated element kinds with one Comparator, where the type code picks both the
 * class each argument is cast to and the ordering rule. Codes 0 to 7 cover junk items, ordered
 * entries, c8 values, image beans, pattern items, size lists and sizes. Any other code compares
 * Files by a name prefix. Type 6 builds throwaway type 7 comparators for its own work. Callers
 * must keep code and element class paired.
 */
package app.util

import android.util.Size
import com.applovin.impl.b8_2
import com.applovin.impl.c8
import com.selvovan.room.bean.ImageBean
import com.selvovan.util.ViewFinder
import app.selector.JunkItem
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.BgPatternDetailItem
import java.io.File
import java.util.Collections
import java.util.Locale

/**
 * 排序比较器
 */
class SortComparator(val type: Int) : Comparator<Any?> {

    /**
     * Each branch casts with as, so an argument of another class, or a null, throws instead of
     * ordering; codes outside 0 to 7, negatives included, reach the File branch.
     */
    override fun compare(first: Any?, second: Any?): Int {
       val p=type;
        if(p!=0){
            if(p!=1){
                if(p!=2){
                   
                    if(p!=3){
                       
                        
                       
                        if(p!=4){
                           
                           
                            
                           
                           
                            if(p!=5){
                               
                               
                                
                                if(p!=6){
                                   
                                    if(p!=7){
                                       
                                       
                                        // Only the first ten characters of each name count, so
                                        // names sharing them compare as 0, and a shorter name
                                        // makes substring throw StringIndexOutOfBoundsException.
                                        val s = first as File;
                                        val file = second as File;
                                        return s.getName()
                                            .substring(0, DATE_PREFIX_LENGTH)
                                            .compareTo(file.getName().substring(0, DATE_PREFIX_LENGTH));

                                    }
                                    else{
                                       
                                       
                                        first as Size;
                                        second as Size;

                                        // Multiplying as Long keeps large areas from overflowing
                                        // Int; 1920x1080 against 1280x720 gives areas 2073600 and
                                        // 921600, so signum returns 1.
                                        val z = first.getWidth().toLong() * first.getHeight();
                                        val z2 = second.getWidth().toLong() * second.getHeight();
                                        return java.lang.Long.signum(z - z2);


                                    }

                                }
                                else{
                                   
                                   
                                    first as List<Size>;
                                    second as List<Size>;

                                    // Collections.max throws NoSuchElementException on an empty
                                    // list; [4000x3000] against [1920x1080, 640x480] compares
                                    // 12000000 with 2073600 and returns 1.
                                    val maxComparison =SortComparator(7).compare(
                                            Collections.max(
                                                first,
                                                SortComparator(7)
                                            ),
                                            Collections.max(
                                                second,
                                                SortComparator(7)
                                            )
                                        )
                                    // Largest size first decides, then the list length, then the largest size again.
                                    if (maxComparison != 0) return maxComparison
                                    // With tied largest areas, the list with more sizes sorts
                                    // later, e.g. three entries against two gives a positive
                                    // result.
                                    val sizeComparison = first.size.compareTo(second.size)
                                    if (sizeComparison != 0) return sizeComparison
                                    return SortComparator(7).compare(
                                            Collections.max(first, SortComparator(7)),
                                            Collections.max(second, SortComparator(7))
                                        )



                                }
                            }
                            else{
                               
                               
                                
                                first as ImageBean;
                                second as ImageBean;

                                // i stays 0 unless compareTo finishes, so any exception while
                                // reading or comparing the times makes the beans compare as equal
                                // instead of propagating.
                                var i=0;
                                try {
                                    val l=first.addToArrangeTrashTime;
                                    val l2=second.addToArrangeTrashTime;
                                    i = l.compareTo(l2)


                                    return i;
                                }
                                catch (e:Exception){
                                    return i


                                }
                                



                            }
                        }
                        else{
                           
                           
                           
                            first as BgPatternDetailItem;
                            second as BgPatternDetailItem;
                            // Lowercasing with Locale.ROOT makes the order ignore case the same
                            // way under every device locale.
                            val lowerCase = first.name.lowercase(Locale.ROOT);
                            val lowerCase2 = second.name.lowercase(Locale.ROOT);
                            val length=lowerCase.length;
                            val length2=lowerCase2.length;
                            var i=0;
                            var i2=0;
                            // Both names are consumed one chunk at a time with separate cursors;
                            // each chunk must be non-empty, since a zero length would leave its
                            // cursor in place forever.
                            while (i < length && i2 < length2) {
                                val m=ViewFinder.getChunk(length,i,lowerCase);
                                i += m.length
                                val m2=ViewFinder.getChunk(length2, i2, lowerCase2)
                                var i3=0;
                                i2+=m2.length

                                // When both chunks begin with a digit, the longer chunk ranks
                                // later and equal lengths compare char by char, so "9" against
                                // "10" gives 1 - 2 = -1; otherwise chunks compare as strings.
                                i3 = if(ViewFinder.isDigit(
                                    m.get(0)) && ViewFinder.isDigit(m2.get(0))) {
                                        val length3 = m.length - m2.length;
                                        if (length3 != 0) {
                                            length3
                                        } else {
                                            var diff = 0
                                            var index = 0
                                            while (index < m.length) {
                                                diff = m.get(index) - m2.get(index)
                                                if (diff != 0) break
                                                index++
                                            }
                                            diff


                                    
                                }
                                
                            } else{
                                    m.compareTo(m2)
                                
                            }
                                if (i3 !=0){
                                    return i3;
                                }

                            }
                            // Reached when every compared chunk pair matched and one name ran out,
                            // so the shorter whole name sorts first, e.g. lengths 3 and 4 give -1.
                            return length-length2;
                            

                            



                        }
                    }
                    else{
                        
                        
                        // The second bean's directory time is the receiver, so newer directories
                        // come first: times 100 for first and 200 for second yield 1.
                        val bean = first as ImageBean;
                        val otherBean = second as ImageBean;
                        var directoryBean=otherBean.directoryBean;
                        
                        val l2=directoryBean.lastModified;
                        val l3=bean.directoryBean.lastModified;
                        return l2.compareTo(l3);


                    }
                }
                else{
                   
                   
                    // Casts both arguments to c8 and returns b8_2.b's result unchanged.
                    return b8_2.b(first as c8, second as c8)
                    

                }
            }
           else{
               
               
                first as entries.OrderedEntry;
                second as entries.OrderedEntry;
                // Ascending by order, so order 2 sorts before order 5.
                val compareTo = first.order.compareTo(second.order)
                return compareTo;


            }
        }
       else {
            
            
            // The arguments are swapped, so larger sortKey values come first; keys 5 and 9 give a
            // positive result, putting 5 after 9.
            return (second as JunkItem).sortKey().compareTo((first as JunkItem).sortKey())
        }
    }

    companion object {
        /** Daily log files are named by their yyyy-MM-dd date (xlog's DateFileNameGenerator). */
        private const val DATE_PREFIX_LENGTH = 10
    }
}
