/*
 * Stores books by kind and then by id, with the kinds A, B and C created up front, so any other
 * kind finds no map. findBook reports -1 for an absent title, which means 0 marks a known title
 * with no copies. getBooks hands out the live map, and callers iterate it and clear it.
 */
import java.util.HashMap;

public class Bookshelf {
    private HashMap<String,HashMap<String,Book>> books;

    public Bookshelf(){
        this.books = new HashMap<>();
        books.put("A",new HashMap<>());
        books.put("B",new HashMap<>());
        books.put("C",new HashMap<>());
    }

    public void addBook(String kind,String id,boolean able,String school,int num){
        if(books.get(kind).containsKey(id)){
            books.get(kind).get(id).setNum(num);
        }else{
            books.get(kind).put(id,new Book(kind,id,able,school,num));
        }
    }

    /**
     * An existing entry with count 0 is replaced by a copy of book. Otherwise its count changes by
     * book's count times num, so a count-1 book with num -1 lowers it by one. A new id stores a
     * copy with book's own count, and num is not applied.
     */
    public void addBook(Book book,int num){
        String kind = book.getKind();
        String id = book.getId();
        if(books.get(kind).containsKey(id)){
            if(books.get(kind).get(id).getNum()==0){
                books.get(kind).put(id,new Book(book));
            }else{
                books.get(kind).get(id).setNum(
                        book.getNum()*num);
            }

        }else{
            books.get(kind).put(id,new Book(book));
        }
    }

    public void addBook(String book,int num){
        String[] split = book.split("-");
        String id = split[1];
        String kind = split[0];
        if(books.get(kind).containsKey(id)){
            books.get(kind).get(id).setNum(num);
        }else{
            System.out.println("error");
        }
    }

    public int findBook(String book){
        String[] split = book.split("-");
        String kind = split[0];
        String id = split[1];
        if(this.books.get(kind).containsKey(id)){
            return this.books.get(kind).get(id).getNum();
        }
        return -1;
    }

    public int findBook(Book book){
        String kind = book.getKind();
        String id = book.getId();
        if(this.books.get(kind).containsKey(id)){
            return this.books.get(kind).get(id).getNum();
        }
        return -1;
    }

    public Book getBook(String book){
        String[] split = book.split("-");
        String kind = split[0];
        String id = split[1];
        return this.books.get(kind).getOrDefault(id, null);
    }

    /**
     * Unlike getBook, this has no presence check, so the title must already exist.
     */
    public boolean isAble(String book){
        String[] split = book.split("-");
        String kind = split[0];
        String id = split[1];
        return this.books.get(kind).get(id).isAble();
    }

    public HashMap<String, HashMap<String, Book>> getBooks() {
        return books;
    }
}
