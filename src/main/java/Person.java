/*
 * Holds one person's books on a private Bookshelf and a list of book strings marked as broken.
 */
import java.util.ArrayList;

public class Person {
    private Bookshelf bookshelf;
    private String id;
    private ArrayList<String> brokenList;

    public Person(String id){
        this.id = id;
        this.bookshelf = new Bookshelf();
        this.brokenList = new ArrayList<>();
    }

    /**
     * For B, any held B title with a positive count gives true, whatever its id. For C, only the
     * same id with a positive count does. Kind A always gives false.
     */
    public boolean hasBook(String book){
        if(book.charAt(0)=='B'){
            for(String id:bookshelf.getBooks().get("B").keySet()){
                if(bookshelf.getBooks().get("B").get(id).getNum()>0){
                    return true;
                }
            }
        }
        if(book.charAt(0)=='C'){
            String[] split = book.split("-");
            if(bookshelf.getBooks().get("C").containsKey(split[1])){
                return bookshelf.getBooks().get("C").get(split[1]).getNum() > 0;
            }
        }
        return false;
    }

    /**
     * Applies the same rule as the String form, taking kind and id from the Book.
     */
    public boolean hasBook(Book book){
        if(book.getKind().equals("B")){
            for(String id:bookshelf.getBooks().get("B").keySet()){
                if(bookshelf.getBooks().get("B").get(id).getNum()>0){
                    return true;
                }
            }
        }
        if(book.getKind().equals("C")){
            if(bookshelf.getBooks().get("C").containsKey(book.getId())){
                return bookshelf.getBooks().get("C").get(book.getId()).getNum() > 0;
            }
        }
        return false;
    }

    public void addBook(Book book,int num){
        bookshelf.addBook(book,num);
    }

    public void addBook(String book,int num){
        bookshelf.addBook(book,num);
    }

    public boolean isBroken(String book) {
        return brokenList.contains(book);
    }

    public void breakBook(String book) {
        brokenList.add(book);
    }

    /**
     * Removes one occurrence of the string, as List.remove(Object) does.
     */
    public void removeCase(String book) {
        brokenList.remove(book);
    }

    /**
     * Has no presence check, so the title must be held; the school returned is the one stored on
     * the person's copy.
     */
    public String findBookSchool(String book){
        String[] split = book.split("-");
        return bookshelf.getBooks().get(split[0]).get(split[1]).getSchool();
    }

    /**
     * Returns null for an unknown id of a known kind.
     */
    public Book getBook(String book) {
        String[] split = book.split("-");
        return bookshelf.getBooks().get(split[0]).get(split[1]);
    }
}
