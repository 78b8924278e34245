package app.util

import android.util.Size
import com.applovin.impl.b8_2
import com.applovin.impl.c8
import com.selvovan.room.bean.ImageBean
import com.selvovan.util.ViewFinder
import com.google.common.collect.J_2
import app.selector.JunkItem
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.BgPatternDetailItem
import naming.FileNaming
import sorting.TypedComparator
import java.io.File
import java.util.Collections
import java.util.Locale

/**
 * 排序比较器
 */
class SortComparator(val type: Int) : Comparator<Any?> {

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
                                       
                                       
                                        val s = first as File;
                                        val file = second as File;
                                        return s.getName()
                                            .substring(0, FileNaming.prefixLength)
                                            .compareTo(file.getName().substring(0, FileNaming.prefixLength));

                                    }
                                    else{
                                       
                                       
                                        first as Size;
                                        second as Size;

                                        val z = first.getWidth().toLong() * first.getHeight();
                                        val z2 = second.getWidth().toLong() * second.getHeight();
                                        return java.lang.Long.signum(z - z2);


                                    }

                                }
                                else{
                                   
                                   
                                    first as List<tiles.Tile.Bounds>;
                                    second as List<tiles.Tile.Bounds>;

                                    val maxComparison =tiles.Tile.Bounds.compare(
                                            Collections.max(
                                                first,
                                                app.filter.SortComparator(3)
                                            ),
                                            Collections.max(
                                                second,
                                                app.filter.SortComparator(3)
                                            )
                                        )
                                    return J_2.a.h(
                                            maxComparison
                                        ).a(first.size, second.size)
                                        .d(
                                            Collections.max(first, TypedComparator(5)),
                                            Collections.max(second, TypedComparator(5)),
                                            TypedComparator(5)
                                        )
                                        .g()



                                }
                            }
                            else{
                               
                               
                                
                                first as ImageBean;
                                second as ImageBean;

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
                            val lowerCase = first.name.lowercase(Locale.ROOT);
                            val lowerCase2 = second.name.lowercase(Locale.ROOT);
                            val length=lowerCase.length;
                            val length2=lowerCase2.length;
                            var i=0;
                            var i2=0;
                            while (i < length && i2 < length2) {
                                val m=ViewFinder.getChunk(length,i,lowerCase);
                                i += m.length
                                val m2=ViewFinder.getChunk(length2, i2, lowerCase2)
                                var i3=0;
                                i2+=m2.length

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
                            return length-length2;
                            

                            



                        }
                    }
                    else{
                        
                        
                        val bean = first as ImageBean;
                        val otherBean = second as ImageBean;
                        var directoryBean=otherBean.directoryBean;
                        
                        val l2=directoryBean.lastModified;
                        val l3=bean.directoryBean.lastModified;
                        return l2.compareTo(l3);


                    }
                }
                else{
                   
                   
                    return b8_2.b(first as c8, second as c8)
                    

                }
            }
           else{
               
               
                first as entries.OrderedEntry;
                second as entries.OrderedEntry;
                val compareTo = first.order.compareTo(second.order)
                return compareTo;


            }
        }
       else {
            
            
            return (second as JunkItem).sortKey().compareTo((first as JunkItem).sortKey())
        }
    }
}
